/*
 * Holds one Gson instance, used to serialise objects to trees and read them back.
 */
package json;

import com.google.gson.Gson;

public final class GsonContext {
    public final Gson gson;

    public GsonContext(Gson gson) {
        this.gson = gson;
    }
}
