/*
 * Hosts the app's screens in one container and runs its banner, interstitial and stat reporting.
 * onCreate sets up a full-screen window, makes one StartFragment and one SelectSongFragment that
 * are reused on every switch by id, shows the start screen, then starts SendStat's data request
 * and loads both ads. Fragments reach back through the getters to show the interstitial or
 * SendStat's ad, and call setFragment or back to move between screens. The interstitial is
 * reloaded whenever it is closed, so a fresh one is pending after each showing.
 */
package com.mireza.screammeter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mireza.screammeter.fragments.SelectSongFragment;
import com.mireza.screammeter.fragments.StartFragment;

public class MainActivity
  extends Activity
{
  private ImageView background;
  private InterstitialAd mInterstitialAd;
  /**
   * Created once in onCreate; each setFragment call by id puts this same instance back into the
   * container.
   */
  private SelectSongFragment selectSongFragment;
  private SendStat sendStat;
  private StartFragment startFragment;
  
  public InterstitialAd getmInterstitialAd()
  {
    return this.mInterstitialAd;
  }
  
  public SendStat getSendStat()
  {
    return this.sendStat;
  }
  
  public void setSendStat(SendStat sendStat)
  {
    this.sendStat = sendStat;
  }
  
  /**
   * Only "StartFragment" and "SelectSongFragment" swap the content and the background. Any other
   * id commits a transaction with no replace.
   */
  public void setFragment(String id, boolean addToStack)
  {
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    switch (id)
    {
    case StartFragment.ID:
      this.background.setImageResource(R.drawable.bg_start);
      transaction.replace(R.id.container, this.startFragment);
      break;
    case SelectSongFragment.ID:
      this.background.setImageResource(R.drawable.bg_record);
      transaction.replace(R.id.container, this.selectSongFragment);
      break;
    default:
      break;
    }
    // The transaction is recorded without a name, so back and the Back key undo transactions one
    // at a time in reverse order.
    if (addToStack) {
      transaction.addToBackStack(null);
    }
    transaction.commit();
  }
  
  /**
   * Creates a fragment of that class with the arguments and puts it in the container.
   */
  public void setFragment(Class<? extends Fragment> fragmentClass, Bundle args, boolean addToStack)
  {
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    // Fragment.instantiate builds a new instance from the class name on every call, unlike the id
    // overload, which reuses its two fragments.
    transaction.replace(R.id.container, Fragment.instantiate(this, fragmentClass.getName(), args));
    if (addToStack) {
      transaction.addToBackStack(null);
    }
    transaction.commit();
  }
  
  /**
   * Returns to the previous screen on the back stack.
   */
  public void back()
  {
    // popBackStack is queued and runs later; onBackPressed uses the immediate form because it
    // needs the result.
    getFragmentManager().popBackStack();
  }
  
  /**
   * The Back key pops the back stack first, and leaves only from the first screen.
   */
  public void onBackPressed()
  {
    // popBackStackImmediate returns false when the stack is empty, and only then does the activity
    // handle Back itself.
    if (!getFragmentManager().popBackStackImmediate()) {
      super.onBackPressed();
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Android requires window features to be requested before setContentView adds content;
    // otherwise it throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_main);
    // background must be set before the setFragment call below, which changes its image.
    this.background = ((ImageView)findViewById(R.id.background));
    this.mInterstitialAd = new InterstitialAd(this);
    this.mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
    // An interstitial is shown once, so its close event triggers the load of the next one.
    this.mInterstitialAd.setAdListener(new AdListener()
    {
      public void onAdClosed()
      {
        MainActivity.this.requestNewInterstitial();
      }
    });
    this.startFragment = new StartFragment();
    this.selectSongFragment = new SelectSongFragment();
    // false keeps the start screen off the back stack, so Back from it leaves the activity.
    setFragment(StartFragment.ID, false);
    // The commit above is carried out later, not inline, so sendStat exists by the time the
    // fragments' views are built and call getSendStat.
    this.sendStat = new SendStat(this);
    this.sendStat.requestData();
    requestNewInterstitial();
    AdView adView = (AdView)findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
  }
  
  public void requestNewInterstitial()
  {
    // Unlike the banner request in onCreate, this request also names a test device.
    AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
    this.mInterstitialAd.loadAd(adRequest);
  }
}
