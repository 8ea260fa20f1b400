/*
 * Singleton packet builder. Each method opens a packet with begin or beginCmd, appends its payload
 * through packet.writer(), and calls send(). Methods that use beginCmd put Cursor.row and
 * Cursor.column before the payload. requestLog, sendCmd7, sendCmd8, sendCmd28, sendCmdNeg18,
 * requestRoom and sendUse use plain begin and carry no cursor. Where the writes sit inside try, an
 * exception is dropped and send() still runs with whatever was already written.
 */
package unnamed;

import java.io.IOException;

// Builds and sends farm server commands using the shared protocol writer.
public final class NetworkSender extends PacketSender {
    private static NetworkSender instance;

    public static NetworkSender getInstance() {
        if(instance == null) {
            instance = new NetworkSender();
        }

        return instance;
    }

    public final void requestLog() {
        begin((byte)6);
        send();
    }

    public final void sendCmd7(byte value) {
        begin((byte)7);
        putByte(value);
        send();
    }

    public final void sendCmd56(int value) {
        try {
            beginCmd((byte)56);
            this.packet.writer().writeByte(value);
        } catch (Exception ignored) {
        }
        send();
    }

    public final void sendCmd8(byte first, byte second, String text) {
        begin((byte)8);
        try {
            this.packet.writer().writeByte(first);
            this.packet.writer().writeByte(second);
            this.packet.writer().writeUTF(text);
        } catch (IOException ignored) {
        }
        send();
    }

    public final void sendCmd28() {
        begin((byte)28);
        send();
    }

    public final void sendCmdNeg18() {
        begin((byte)-18);
        send();
    }

    /**
     * Shares command 21 with both sendCmd21 overloads but sends a different shape: the cursor, a
     * one-byte length, then each data byte. A null array throws inside the try, so only the cursor
     * bytes go out.
     */
    public final void sendBytes(byte[] data) {
        try {
            beginCmd((byte)21);
            this.packet.writer().writeByte(data.length);

            for(int i = 0; i < data.length; ++i) {
                this.packet.writer().write(data[i]);
            }
        } catch (Exception ignored) {
        }
        send();
    }

    public final void sendCmd49() {
        try {
            beginCmd((byte)49);
        } catch (Exception ignored) {
        }
        send();
    }

    // Starts a command and appends the current cursor position.
    public final void beginCmd(byte command) throws IOException {
        super.begin(command);
        this.packet.writer().writeByte(Cursor.row);
        this.packet.writer().writeByte(Cursor.column);
    }

    public final void sendCmd21(byte first, byte second) {
        try {
            beginCmd((byte)21);
            this.packet.writer().writeByte(first);
            this.packet.writer().writeByte(second);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * The fifth and sixth arguments are written first, followed by the first to the fourth;
     * callers rely on this order, not on the parameter order.
     */
    public final void sendCmd22(int first, int second, int third, int fourth, int fifth, int sixth) {
        try {
            beginCmd((byte)22);
            this.packet.writer().writeByte(fifth);
            this.packet.writer().writeByte(sixth);
            this.packet.writer().writeByte(first);
            this.packet.writer().writeByte(second);
            this.packet.writer().writeByte(third);
            this.packet.writer().writeByte(fourth);
        } catch (Exception e) {
        }

        send();
    }

    public final void sendCmd21(byte value) {
        try {
            beginCmd((byte)21);
            this.packet.writer().writeByte(value);
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Writes every value in array order as a byte, then the trailing byte.
     */
    public final void sendCmd64(int[] values, byte last) {
        try {
            beginCmd((byte)64);

            for(int i = 0; i < values.length; ++i) {
                this.packet.writer().writeByte(values[i]);
            }

            this.packet.writer().writeByte(last);
        } catch (Exception e) {
        }

        send();
    }

    public final void sendCmd65(SeedSlot[] slots) {
        try {
            beginCmd((byte)65);
            byte currentKind = -1;

            // Writes ids grouped by kind, with -1 between groups.
            for(int i = 0; i < 10; ++i) {
                // Trace with kinds 1,1,2,0 and then all zeros: writes id0, id1, -1, id2, -1. A
                // kind change writes -1, and a kind-0 slot closes the open group. A group still
                // open at the tenth slot gets no trailing -1. The array must hold at least ten
                // slots, since the loop reads exactly ten.
                if(slots[i].kind != 0) {
                    if(slots[i].kind != currentKind && currentKind != -1) {
                        this.packet.writer().writeByte(-1);
                    }

                    currentKind = slots[i].kind;
                    this.packet.writer().writeByte(slots[i].id);
                } else if(currentKind != -1) {
                    this.packet.writer().writeByte(-1);
                    currentKind = -1;
                }
            }
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Skips any -1 entry but keeps going, so the ids after a gap are still sent.
     */
    public final void sendCmd67(int[] values) {
        try {
            beginCmd((byte)67);

            for(int i = 0; i < values.length; ++i) {
                if(values[i] != -1) {
                    this.packet.writer().writeByte(values[i]);
                }
            }
        } catch (Exception e) {
        }

        send();
    }

    /**
     * Writes first, then at most five values, stopping at the first -1. For example, 3,7,-1,4
     * sends first, 3, 7.
     */
    public final void sendCmd68(int[] values, int first) {
        try {
            beginCmd((byte)68);
            this.packet.writer().writeByte(first);

            // The array needs five entries unless a -1 appears earlier; the check on i comes
            // before the read.
            for(int i = 0; i < 5 && values[i] != -1; ++i) {
                this.packet.writer().writeByte(values[i]);
            }
        } catch (Exception e) {
        }

        send();
    }

    public final void sendCmd9(String text) {
        try {
            beginCmd((byte)9);
            this.packet.writer().writeUTF(text);
        } catch (IOException ignored) {
        }

        send();
    }

    /**
     * Sends command 16 with one boolean after the cursor bytes.
     */
    public final void sendCmd16(boolean flag) {
        try {
            beginCmd((byte)16);
            this.packet.writer().writeBoolean(flag);
        } catch (IOException ignored) {
        }

        send();
    }

    /**
     * Sends command 19 with a four-byte int after the cursor bytes.
     */
    public final void sendCmd19(int value) {
        try {
            beginCmd((byte)19);
            this.packet.writer().writeInt(value);
        } catch (IOException ignored) {
        }

        send();
    }

    public final void sendCmd18(String text) {
        try {
            beginCmd((byte)18);
            this.packet.writer().writeUTF(text);
        } catch (IOException ignored) {
        }

        send();
    }

    public final void sendCmd11(int value) {
        try {
            beginCmd((byte)11);
            this.packet.writer().writeInt(value);
        } catch (IOException ignored) {
        }

        send();
    }

    /**
     * Asks to sit in the given room; the server answers 32 with the room and table.
     */
    public final void requestRoom(byte roomId) {
        begin((byte)32);
        putByte(roomId);
        send();
    }

    /**
     * Uses amount of the item, with the text typed in the dialog.
     */
    public final void sendUse(int itemId, byte amount, String text) {
        begin((byte)33);
        try {
            this.packet.writer().writeInt(itemId);
            this.packet.writer().writeByte(amount);
            this.packet.writer().writeUTF(text);
        } catch (IOException ignored) {
        }
        send();
    }
}
