package unnamed;

/**
 * A text entry with a horizontally scrolling position.
 */
public final class ChatEntry extends Widget {
	public String text;
	
	public String message;
	
	public int endX;
	public short iconId;
	public String detail;
	public int detailWidth;
	public int align;
	
	private int step = 1;
	
	public int position = 0;
	
	public int extra = 0;

	public ChatEntry() {
		super((byte)0);
	}
	
	public ChatEntry(String name, int limit) {
		super((byte)0);
		this.text = name;
		this.endX = limit;
	}
	
	public ChatEntry(int x, int y, String name) {
		super((byte)0);
		this.x = x;
		this.y = y;
		this.text = name;
	}
	
	// Moves the text one step and restarts it once it passes the given width.
	public final void scroll(int width) {
		position += step;
		
		// With limit 100 and width 60, the position climbs to 40 and the next step jumps back to
		// -20, so the text re-enters from off the edge.
		if(position > endX - width) {
			position = -20;
		}
	}
}
