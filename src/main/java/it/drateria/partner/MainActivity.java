package it.drateria.partner;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

  /**
   * Last created MainActivity, exposed through getInstance().
   */
  private static MainActivity instance;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Ensure orientation
    if (getResources().getBoolean(R.bool.portrait_only)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // The saved state is deliberately discarded
    super.onCreate(null);

    instance = this;
  }

  /**
   * Returns the instance of the current MainActivity
   * @return MainActivity
   */
  public static MainActivity getInstance() {
    return instance;
  }

  @Override
  protected void onDestroy(){
    super.onDestroy();
    if (instance == this) {
      instance = null;
    }
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    return "DrateriaPartner";
  }
  
}
