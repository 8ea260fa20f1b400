/*
 * Holds the client's Vietnamese labels and a few resource names as static fields that are not
 * final, so any code can read them and they can be replaced at run time.
 */
package unnamed;

/**
 * The one table of the game's labels and resource names.
 */
public final class Strings {
	/**
	 * okLabel and closeLabel name PopupDialog's two soft keys.
	 */
	public static String okLabel = "OK";
	public static String yesLabel = "Có";
	public static String backLabel = "Trở về";
	/**
	 * PlayerScreen uses this for its left command, its first fire-menu entry and the message that
	 * select shows, so changing it changes all three.
	 */
	public static String selectLabel = "Chọn";
	public static String closeLabel = "Đóng";
	/**
	 * exitLabel and quitLabel hold the same text.
	 */
	public static String exitLabel = "Thoát";
	public static String quitLabel = "Thoát";
	public static String retryLabel = "Thử lại";
	public static String helpLabel = "Trợ giúp";
	/**
	 * This labels both PlayerScreen's middle command and the last entry of its fire menu.
	 */
	public static String optionsLabel = "Tùy chọn";
	public static String resetLabel = "Làm mới";
	public static String menuLabel = "Menu";
	public static String homeNotice = "Về nhà";
	public static String confirmPrefix = "Bạn chắc chắn";
	public static String multiPrompt = "Chọn thời gian";
	/**
	 * The plural and singular units hold the same text here.
	 */
	public static String unitPlural = " giờ";
	public static String unitSingular = " giờ";
	public static String unitSecond = " phút";
	public static String requestText = "Có lời mời kết bạn. Đồng ý?";
	public static String resultLabel = "Kết quả";
	public static String roomPrefix = "Phòng ";
	/**
	 * ProfileScreen picks the table title with gameType modulo this array's length, so adding or
	 * removing a name changes which title each game type gets.
	 */
	public static String[] titles = { "Tiến Lên", "Phỏm", "Caro", "Cờ Tướng" };
	public static String[] compactTitles = { "TL", "Phỏm", "Caro", "CT" };
	public static String[] groupNames = { "Sơ cấp", "Trung cấp", "Cao cấp" };
	public static String headerFirst = "Phòng";
	public static String headerSecond = "Bàn";
	public static String headerThird = "Trạng thái";
	public static String logoutLabel = "Đăng xuất";
	public static String logLabel = "Nhật ký";
	public static String inventoryLabel = "Hành trang";
	public static String itemEmpty = "Hết vật phẩm";
	public static String missingItemPrefix = "Không có ";
	public static String sentNotice = "Đã gửi";
	public static String waitNotice = "Đang chờ, hãy quay lại sau";
	public static String doneLabel = "Xong";
	public static String upgradeDoneLabel = "Nâng cấp xong";
	public static String amountPrefix = "Số lượng: ";
	public static String amountSuffix = "";
	public static String totalPrefix = "Xu: ";
	public static String connectFailed = "Không kết nối được máy chủ";
	public static String atlasName = "atlas";
	public static String menuBarPack = "menubar";
	public static String iconPack = "icons";
	public static String resourcePackName = "rooms";
}
