/*
 * Points a dialog's button events at an adapter's host callback.
 */
package mediation;

import adapter.BaseAdnAdapter;

public class GdtDialogBridge {
    public BaseAdnAdapter bridge;
}
