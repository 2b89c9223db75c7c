/*
 * A feed ad adapter; its clicks and exposures reach the host through BaseAdnAdapter.
 */
package mediation;

import adapter.BaseAdnAdapter;

public class GdtFeedAdapter extends BaseAdnAdapter {
}
