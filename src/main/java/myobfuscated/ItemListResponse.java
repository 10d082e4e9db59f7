/*
 * Parses a back-end JSON answer exactly as StatusResponse does and adds no fields of its own.
 */
package myobfuscated;

import org.json.JSONObject;

/**
 * The answer of ApiClient.getItemList / getSettings.
 */
public class ItemListResponse extends StatusResponse {
    public ItemListResponse(JSONObject json) {
        super(json);
    }
}
