/* Stand-in for the ad network SDK, which is not rebuilt: it shows and hides, loads and shows, and fetches nothing. */
package ads;

/** A full-screen ad: each load allows one showing. */
public class InterstitialAd {

	private boolean mLoaded;
	private int mShowCount;

	public void load() {
		mLoaded = true;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	/** Shows the ad if one is loaded; returns whether it showed. */
	public boolean show() {
		if (!mLoaded)
			return false;
		mLoaded = false;
		mShowCount++;
		return true;
	}

	public int getShowCount() {
		return mShowCount;
	}
}
