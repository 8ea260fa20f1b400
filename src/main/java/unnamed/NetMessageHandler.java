/*
 * Decodes farm packets and hands their fields to FarmWorld, ConnectionManager or Neighborhood.
 * register installs the single static instance as ConnectionManager's farm listener. onMessage
 * then reads each packet's fields from msg.input() in a fixed order that must match the sender's
 * layout. Commands not listed are ignored, and an exception during reading is printed and
 * swallowed, so a packet that fails mid-read never reaches its FarmWorld call.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import main.MainCanvas;

/**
 * Dispatches incoming network messages by command.
 */
public final class NetMessageHandler extends BaseHandler implements MessageListener {
    private static NetMessageHandler instance = new NetMessageHandler();

    public static void register() {
        ConnectionManager.getInstance().farmListener = instance;
    }

    /**
     * Parse message commands and update the application state accordingly.
     *
     * @param msg network message with command byte and payload
     */
    public final void onMessage(Packet msg) {
        try {
            switch (msg.command) {
                // The int sender id is kept in the accept action of the confirm dialog.
                case -75: {
                    int senderId = msg.input().readInt();
                    MainCanvas.dialogScreen.showConfirm(Strings.requestText, new AcceptRequestAction(senderId), 0);
                    break;
                }
                // Position bytes are tile units scaled by 24 px, so byte 3 becomes 72. readByte is
                // signed, so values over 127 arrive negative.
                case -74: {
                    FarmObject enemy = new FarmObject();
                    enemy.typeId = msg.input().readShort();
                    enemy.x = 24 * msg.input().readByte();
                    enemy.y = 24 * msg.input().readByte();
                    FarmWorld.getInstance().addObject(enemy);
                    break;
                }
                case -73: {
                    short senderId = msg.input().readShort();
                    int length = msg.input().readInt();
                    // Rejects negative lengths and lengths beyond the bytes still available before
                    // allocating, raising an IOException that the catch below prints.
                    if (length < 0 || length > msg.input().available()) {
                        throw new IOException("Invalid image length: " + length);
                    }
                    byte[] data = new byte[length];
                    msg.input().read(data);
                    FarmWorld.getInstance().loadImage(data, senderId);
                    break;
                }
                case -67: {
                    byte alertType = msg.input().readByte();
                    byte requestMinutes = -1;
                    short requestItem = 0;
                    Vector items = null;

                    // Alert type 0 carries a requested item and a minute count. Any other type
                    // carries a short-counted list of int id and byte count pairs, named locally.
                    // The unused side keeps -1, 0 or null.
                    if (alertType != 0) {
                        items = new Vector<>();
                        short itemCount = msg.input().readShort();
                        for (int i = 0; i < itemCount; ++i) {
                            InventoryItem item = new InventoryItem();
                            item.id = msg.input().readInt();
                            item.count = msg.input().readByte();
                            item.name = ItemManager.nameOf(item.id);
                            items.addElement(item);
                        }
                    } else {
                        requestItem = msg.input().readShort();
                        requestMinutes = msg.input().readByte();
                    }

                    FarmWorld.getInstance().showAlert(alertType, requestMinutes, requestItem, items);
                    break;
                }
                case -66: {
                    FarmObject enemy = new FarmObject();
                    enemy.typeId = msg.input().readShort();
                    // Coordinates are passed as read, without the 24 px scaling used for added
                    // objects.
                    enemy.x = msg.input().readByte();
                    enemy.y = msg.input().readByte();
                    FarmWorld.getInstance().moveObject(enemy);
                    break;
                }
                case -65: {
                    // Layout: field byte, owner int, slot count short then one byte per slot, seed
                    // count byte, plant count short, then per plant a type short, tile x and y
                    // bytes and a stage byte, and finally the neighbouring field list.
                    byte fieldId = msg.input().readByte();
                    int ownerId = msg.input().readInt();
                    // A negative count throws NegativeArraySizeException, which the catch below
                    // absorbs.
                    short[] plowedSlots = new short[msg.input().readShort()];
                    for (int i = 0; i < plowedSlots.length; ++i) {
                        plowedSlots[i] = msg.input().readByte();
                    }

                    byte seedCount = msg.input().readByte();
                    Vector plants = new Vector<>();
                    short plantCount = msg.input().readShort();
                    for (int i = 0; i < plantCount; ++i) {
                        FarmObject plant = new FarmObject();
                        plant.typeId = msg.input().readShort();
                        plant.x = msg.input().readByte() * 24;
                        plant.y = msg.input().readByte() * 24;
                        plant.stage = msg.input().readByte();
                        plants.addElement(plant);
                    }

                    Vector surroundingFields = ConnectionManager.readFieldList(msg);
                    FarmWorld.getInstance().loadField(fieldId, ownerId, plowedSlots, seedCount, plants, surroundingFields);
                    break;
                }
                case -43: {
                    // A leading short gives the count; each ranking is then a UTF name, an int
                    // score and an int level.
                    RankEntry[] rankings = new RankEntry[msg.input().readShort()];
                    for (int i = 0; i < rankings.length; ++i) {
                        rankings[i] = new RankEntry();
                        rankings[i].name = msg.input().readUTF();
                        rankings[i].score = msg.input().readInt();
                        rankings[i].level = msg.input().readInt();
                    }

                    FarmWorld.getInstance().showRanking(rankings);
                    break;
                }
                case -46: {
                    // Chat carries a short sender id, then a UTF message.
                    short senderId = msg.input().readShort();
                    String chatMessage = msg.input().readUTF();
                    FarmWorld.getInstance().showChat(senderId, chatMessage);
                    break;
                }
                // These readers take the whole packet and consume its payload themselves.
                case 51:
                    Neighborhood.read(msg);
                    break;
                case 76:
                    ConnectionManager.readStatus(msg);
                    break;
                case 77:
                    ConnectionManager.readDetails(msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
