/*
 * Feeds each hungry animal in FarmScreen.animals on a thread started by perform. run maps the
 * animal's species to a feed item and, if the inventory holds one, sends a use request and spins
 * until waitingForFeed is cleared elsewhere. Every visited animal gets a floating status label 45
 * px above it.
 */
package unnamed;

import java.util.Vector;

import main.MainCanvas;

final class FeedAllAction implements ActionListener, Runnable {
   /**
    * Set before each request; run waits until code elsewhere resets it to false, with no time
    * limit.
    */
   public static volatile boolean waitingForFeed = false;

   public final void perform() {
      (new Thread(this)).start();
   }

   public final void run() {
      Vector animals = FarmScreen.animals;
      boolean fed = false;
      String warning = null;

      for(int i = 0; i < animals.size(); ++i) {
         Animal animal = (Animal)animals.elementAt(i);
         if(!animal.hungry) {
            animal.animation = new FloatingText(25, "Không đói", (byte)0);
            animal.animation.setPosition(animal.x, animal.y - 45);
         } else {
            int itemId;
            // Only species '2', '4' and '6' map to a feed item; any other species gets -1 and a
            // not-supported label.
            switch(animal.species) {
            case '2':
               itemId = 117;
               break;
            case '4':
               itemId = 118;
               break;
            case '6':
               itemId = 116;
               break;
            default:
               itemId = -1;
               break;
            }

            if(itemId != -1) {
               if(Inventory.count(itemId) > 0) {
                  waitingForFeed = true;
                  FarmService.getInstance().useItem(FarmScreen.farmId, animal.id, itemId);

                  while(waitingForFeed) {
                     MenuAction.sleep(20);
                  }

                  animal.animation = new FloatingText(25, "No bụng", (byte)0);
                  animal.animation.setPosition(animal.x, animal.y - 45);
                  fed = true;
               } else {
                  animal.animation = new FloatingText(25, "Hết thức ăn", (byte)0);
                  animal.animation.setPosition(animal.x, animal.y - 45);
                  warning = "Hết thức ăn";
               }
            } else {
               animal.animation = new FloatingText(25, "Chưa hỗ trợ", (byte)0);
               animal.animation.setPosition(animal.x, animal.y - 45);
            }
         }
      }

      // Feeding anything takes precedence over the warning. With one animal fed and another out of
      // food, a done dialog opens whose follow-up shows the warning. With nothing fed, the warning
      // or the all-not-hungry text is shown; unsupported species never set the warning.
      if(!fed) {
         MainCanvas.showMessage("Không cho ăn\n" + (warning != null ? warning : "Tất cả đều không đói"));
      } else {
         if(warning != null) {
            MainCanvas.showActionDialog("Cho ăn xong", new ShowMessageAction((new StringBuffer()).append("Chú ý:").append(warning).toString()));
         } else {
            MainCanvas.showMessage("Cho ăn xong");
         }

      }
   }
}
