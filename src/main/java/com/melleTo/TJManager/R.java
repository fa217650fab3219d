package com.melleTo.TJManager;

public final class R {

    public static final class drawable {
        public static final int ph_wb_permission_close = 2131165610;
        public static final int ph_wb_permission_goopen = 2131165611;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ph_btn_close = 2131231317;
        public static final int ph_btn_confirm = 2131231318;
        public static final int view = 2131231658;

        private id() {
        }
    }

    public static final class layout {
        public static final int permission_notification = 2131427501;

        private layout() {
        }
    }

    private R() {
    }
}
