package unnamed;

import java.io.IOException;
import java.util.Vector;

import main.GameEngine;

/**
 * Dispatches incoming network messages by command.
 */
public final class NetMessageHandler extends BaseHandler implements MessageListener {
    private static NetMessageHandler instance = new NetMessageHandler();

    public static void register() {
        NetController.getInstance().farmListener = instance;
    }

    /**
     * Parse message commands and update the application state accordingly.
     *
     * @param msg network message with command byte and payload
     */
    public final void onMessage(Message msg) {
        try {
            switch (msg.command) {
                case -75: {
                    int senderId = msg.reader().readInt();
                    GameEngine.dialog.showConfirm(Strings.requestText, new AcceptRequestAction(senderId), 0);
                    break;
                }
                case -74: {
                    FarmObject enemy = new FarmObject();
                    enemy.typeId = msg.reader().readShort();
                    enemy.x = 24 * msg.reader().readByte();
                    enemy.y = 24 * msg.reader().readByte();
                    FarmWorld.getInstance().addObject(enemy);
                    break;
                }
                case -73: {
                    short senderId = msg.reader().readShort();
                    int length = msg.reader().readInt();
                    if (length < 0 || length > msg.reader().available()) {
                        throw new IOException("Invalid image length: " + length);
                    }
                    byte[] data = new byte[length];
                    msg.reader().read(data);
                    FarmWorld.getInstance().loadImage(data, senderId);
                    break;
                }
                case -67: {
                    byte alertType = msg.reader().readByte();
                    byte requestMinutes = -1;
                    short requestItem = 0;
                    Vector items = null;

                    if (alertType != 0) {
                        items = new Vector<>();
                        short itemCount = msg.reader().readShort();
                        for (int i = 0; i < itemCount; ++i) {
                            InventoryItem item = new InventoryItem();
                            item.id = msg.reader().readInt();
                            item.count = msg.reader().readByte();
                            items.addElement(item);
                        }
                    } else {
                        requestItem = msg.reader().readShort();
                        requestMinutes = msg.reader().readByte();
                    }

                    FarmWorld.getInstance().showAlert(alertType, requestMinutes, requestItem, items);
                    break;
                }
                case -66: {
                    FarmObject enemy = new FarmObject();
                    enemy.typeId = msg.reader().readShort();
                    enemy.x = msg.reader().readByte();
                    enemy.y = msg.reader().readByte();
                    FarmWorld.getInstance().moveObject(enemy);
                    break;
                }
                case -65: {
                    byte fieldId = msg.reader().readByte();
                    int ownerId = msg.reader().readInt();
                    short[] plowedSlots = new short[msg.reader().readShort()];
                    for (int i = 0; i < plowedSlots.length; ++i) {
                        plowedSlots[i] = msg.reader().readByte();
                    }

                    byte seedCount = msg.reader().readByte();
                    Vector plants = new Vector<>();
                    short plantCount = msg.reader().readShort();
                    for (int i = 0; i < plantCount; ++i) {
                        FarmObject plant = new FarmObject();
                        plant.typeId = msg.reader().readShort();
                        plant.x = msg.reader().readByte() * 24;
                        plant.y = msg.reader().readByte() * 24;
                        plant.stage = msg.reader().readByte();
                        plants.addElement(plant);
                    }

                    Vector surroundingFields = NetController.readFieldList(msg);
                    Neighborhood.reset();
                    FarmWorld.getInstance().loadField(fieldId, ownerId, plowedSlots, seedCount, plants, surroundingFields);
                    break;
                }
                case -43: {
                    RankEntry[] rankings = new RankEntry[msg.reader().readShort()];
                    for (int i = 0; i < rankings.length; ++i) {
                        rankings[i] = new RankEntry();
                        rankings[i].name = msg.reader().readUTF();
                        rankings[i].score = msg.reader().readInt();
                        rankings[i].level = msg.reader().readInt();
                    }

                    FarmWorld.getInstance().showRanking(rankings);
                    break;
                }
                case -46: {
                    short senderId = msg.reader().readShort();
                    String chatMessage = msg.reader().readUTF();
                    FarmWorld.getInstance().showChat(senderId, chatMessage);
                    break;
                }
                case 51:
                    Neighborhood.read(msg);
                    break;
                case 76:
                    NetController.readStatus(msg);
                    break;
                case 77:
                    NetController.readDetails(msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
