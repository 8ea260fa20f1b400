package unnamed;

import java.util.Vector;

// Adds a new account entry from the login screen to the saved-accounts store.
final class AddAccountAction implements ActionListener {
    // Holds the login form so the action can read the typed username/password.
    private MainScreen loginScreen;

    public AddAccountAction(MainScreen loginScreen) {
        this.loginScreen = loginScreen;
    }

    public final void perform() {
        // Read the username from the input field, normalise it to lowercase, and remove surrounding spaces.
        String username = this.loginScreen.usernameField.getText().toLowerCase().trim();
        // The password is kept exactly as typed, with no trimming.
        String password = this.loginScreen.passwordField.getText();

        // Require both fields to contain text before storing the account.
        if(username.equals("")) {
            main.MainCanvas.showMessage("Nhập tk");
        } else if(password.equals("")) {
            main.MainCanvas.showMessage("Nhập mk");
        } else {
            // Load the existing saved account list so duplicates can be checked.
            Vector accounts = AccountList.getAll();

            // Stop if the username is already in the saved list.
            for(int i = 0; i < accounts.size(); ++i) {
                // Each saved entry is a String array whose element 0 is the username.
                if(username.equals(((String[])accounts.elementAt(i))[0])) {
                    main.MainCanvas.showMessage("Đã tồn tại");
                    return;
                }
            }

            // Save the new account and show confirmation.
            AccountList.add(username, password);
            main.MainCanvas.showMessage("Thêm vào thành công");
        }
    }
}
