/*
 * Builds the banner view each time the fragment creates its view. It picks one network by a fixed
 * priority among those the database enables, and returns no view when the ads flag is off or no
 * network is enabled.
 */
package myobfuscated;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import da.bangla.grammar.R;

/** The banner under a screen: a plain banner of the enabled ad network; nothing when ads are off. */
public class AdFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DatabaseHelper database = DatabaseHelper.getInstance(getActivity());
        String network = null;
        // With several networks enabled, the first in this order wins. The network flags are not
        // read at all while the ads flag is off.
        if (database.getAdsStatus()) {
            if (database.isFacebookEnabled()) {
                network = "Facebook";
            } else if (database.isAdmobEnabled()) {
                network = "AdMob";
            } else if (database.isStartAppEnabled()) {
                network = "StartApp";
            }
        }
        if (network == null) {
            // A null view gives the fragment no UI, so nothing is added under the screen.
            return null;
        }
        TextView banner = (TextView) inflater.inflate(R.layout.fragment_ad, container, false);
        // The text names the chosen network, for example "AdMob banner ad".
        banner.setText(network + " banner ad");
        return banner;
    }
}
