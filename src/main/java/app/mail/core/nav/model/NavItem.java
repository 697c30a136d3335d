package app.mail.core.nav.model;

/**
 * An entry of the mail navigation tree: a folder of the account, by its shown name and its name
 * on the server.
 */
public class NavItem {

    private final String name;
    private final String folderName;

    public NavItem(String name, String folderName) {
        this.name = name;
        this.folderName = folderName;
    }

    public String getName() {
        return name;
    }

    public String getFolderName() {
        return folderName;
    }
}
