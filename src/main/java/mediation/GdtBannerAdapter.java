/*
 * Holds a banner view, the host's listener (reached through loadTask) and the bid copied from the
 * view after the banner loads.
 */
package mediation;

import com.qq.e.ads.banner2.UnifiedBannerView;

import adapter.BaseAdnAdapter;
import app.ads2.LoadTracker;

public class GdtBannerAdapter extends BaseAdnAdapter {
    public boolean resultReported;
    public LoadTracker loadTask;
    public UnifiedBannerView bannerView;
    /** The bid the host reads after onLoadSuccess. */
    public double ecpm;
    /**
     * The level string copied from the view when the host bids by level.
     */
    public String ecpmLevel;

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setEcpmLevel(String ecpmLevel) {
        this.ecpmLevel = ecpmLevel;
    }
}
