/*
 * On a thread started by perform, checks each animal's first two disease flags and, when the
 * matching item is in stock, sends a use request for it. Progress shows as i/n, and the closing
 * message tells whether any request was sent. No completion flag is waited on; each request is
 * followed only by MenuAction.sleep(0).
 */
package unnamed;

import java.util.Vector;

import main.MainCanvas;

final class TreatAllAction implements ActionListener, Runnable {
   public final void perform() {
      (new Thread(this)).start();
   }

   public final void run() {
      Vector animals = FarmScreen.animals;
      boolean treated = false;

      for(int i = 0; i < animals.size(); ++i) {
         MainCanvas.showMessage(new StringBuffer()
            .append("Đang chữa (")
            .append(i + 1)
            .append('/')
            .append(animals.size())
            .append(")")
            .toString());
         Animal animal = (Animal)animals.elementAt(i);
         // Outcomes are joined with ", ". With both flags set and only the second item in stock,
         // the label reads "Hết thuốc tiêu chảy, Hết cúm".
         String status = "";
         if(animal.diseases[0]) {
            if(Inventory.count(121) > 0) {
               FarmService.getInstance().useItem(FarmScreen.farmId, animal.id, 121);
               MenuAction.sleep(0);
               status = "Hết tiêu chảy";
               treated = true;
            } else {
               status = "Hết thuốc tiêu chảy";
            }
         }

         if(animal.diseases[1]) {
            if(Inventory.count(120) > 0) {
               FarmService.getInstance().useItem(FarmScreen.farmId, animal.id, 120);
               MenuAction.sleep(0);
               if(!status.equals("")) {
                  status = (new StringBuffer().append(status).append(", ")).toString();
               }

               status = (new StringBuffer().append(status).append("Hết cúm")).toString();
               treated = true;
            } else {
               if(!status.equals("")) {
                  status = (new StringBuffer().append(status).append(", ")).toString();
               }
               status = (new StringBuffer().append(status).append("Hết thuốc cúm")).toString();
            }
         }

         // An animal with neither flag set gets no new label and keeps any existing one.
         if(!status.equals("")) {
            animal.animation = new FloatingText(25, status, (byte)0);
            animal.animation.setPosition(animal.x, animal.y - 45);
         }
      }

      if(treated) {
         MainCanvas.showMessage("Chữa xong");
      } else {
         MainCanvas.showMessage("Không có gì để làm");
      }

   }
}
