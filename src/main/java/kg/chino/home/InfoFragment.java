/*
 * Supplies the info panel's view by inflating fragment_info and returning it unattached.
 */
package kg.chino.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * The info panel that MainActivity adds to info_frame, uncovered by a swipe down.
 */
public class InfoFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself, and attaching here as well would add it twice.
        return inflater.inflate(R.layout.fragment_info, container, false);
    }
}
