package bridge.lib.com.unitybirdge;

public final class R {

    public static final class string {
        public static final int app_name = 2131558432;

        private string() {
        }
    }

    private R() {
    }
}
