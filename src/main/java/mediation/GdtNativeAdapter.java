/*
 * A native ad adapter; its clicks and exposures reach the host through BaseAdnAdapter.
 */
package mediation;

import adapter.BaseAdnAdapter;

public class GdtNativeAdapter extends BaseAdnAdapter {
}
