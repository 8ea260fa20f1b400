/*
 * Player appearance and level fields; variant gets a random value for each new instance.
 */
package unnamed;

public final class PlayerData {
    public byte hairStyle;
    public byte faceStyle;
    public short level;
    public String name;
    public byte avatar;
    public int variant = MathUtil.random(9);
}
