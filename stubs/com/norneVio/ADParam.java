// Stand-in for the host ad framework's ADParam: one ad as the host asks for it. It keeps what the
// agent reports so the host can read it.
package com.norneVio;

import java.util.HashMap;
import java.util.Map;

public class ADParam {
    private final int id;
    private final String code;
    private final Map<String, String> values = new HashMap<>();

    /** The latest status: none, loadSuccess, loadFail or closed. */
    public String status = "none";
    /** The latest open result: none, success or fail. */
    public String openResult = "none";
    public int clicks;

    public ADParam(int id, String code, String... keysAndValues) {
        this.id = id;
        this.code = code;
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getValue(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public void setStatusLoadSuccess() {
        status = "loadSuccess";
    }

    public void setStatusLoadFail() {
        status = "loadFail";
    }

    public void setStatusClosed() {
        status = "closed";
    }

    public void openSuccess() {
        openResult = "success";
    }

    public void openFail() {
        openResult = "fail";
    }

    public void onClicked() {
        clicks++;
    }

    @Override
    public String toString() {
        return code + ": status=" + status + " open=" + openResult + " clicks=" + clicks;
    }
}
