package app.place.ui;

import androidx.fragment.app.Fragment;

import com.gardenia.place.R;

/**
 * Help page: the help text of the layout.
 */
public class HelpFragment extends Fragment {

    public HelpFragment() {
        super(R.layout.fragment_help);
    }
}
