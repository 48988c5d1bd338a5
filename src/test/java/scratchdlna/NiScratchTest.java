package scratchdlna;
import android.content.Context;
import android.net.wifi.WifiManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class NiScratchTest {
    @Test public void a_box() throws Exception { com.bradara.box.Box.start(); try { ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo(); } finally { com.bradara.box.Box.stop(); } }
    @Test public void b_dms() { com.bradara.cbox.util.DmsManager.getInstance(); ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo(); }
}
