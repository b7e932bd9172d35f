/* Stand-in for the ad network SDK, which is not rebuilt: it shows and hides, loads and shows, and fetches nothing. */
package ads;

/** A banner that is either showing or hidden. */
public class BannerAd {

	private boolean mShowing;

	public void show() {
		mShowing = true;
	}

	public void hide() {
		mShowing = false;
	}

	public boolean isShowing() {
		return mShowing;
	}
}
