package br.com.jalvanex.commons;

public final class R {
    public static final class string {
        public static final int send_error_message = 2131427871;
        public static final int share_with = 2131427877;
    }
}
