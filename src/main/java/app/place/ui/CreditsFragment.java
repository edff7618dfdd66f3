/*
 * Shows a credits screen: the view is inflated from a layout, then its one TextView is filled by
 * appending a fixed series of string resources separated by commas, and links in that text are
 * made tappable.
 */
package app.place.ui;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardenia.place.MyApp;
import com.gardenia.place.R;

import androidx.fragment.app.Fragment;

/**
 * Credits
 */
public class CreditsFragment extends Fragment {

    /**
     * Null until onViewCreated looks it up in the inflated view.
     */
    public TextView creditsText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves adding the view to container to the fragment manager, which adds
        // the returned view itself.
        return inflater.inflate(R.layout.fragment_credits, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        creditsText = view.findViewById(R.id.textViewImageCredits);

        // getText, unlike getString, keeps any styling spans in the resources, such as links;
        // setText starts the text anew, so each later append builds on it.
        creditsText.setText(MyApp.appContext.getResources().getText(R.string.freepik));
        creditsText.append(", ");
        creditsText.append(MyApp.appContext.getResources().getText(R.string.monkik));
        creditsText.append(", ");
        creditsText.append(MyApp.appContext.getResources().getText(R.string.smashicons));
        creditsText.append(", ");
        creditsText.append(MyApp.appContext.getResources().getText(R.string.srip));
        creditsText.append(", ");
        creditsText.append(MyApp.appContext.getResources().getText(R.string.pixel_perfect));
        creditsText.append(", ");
        creditsText.append(MyApp.appContext.getResources().getText(R.string.pixelmeetup));
        creditsText.append(", ");
        creditsText.append(MyApp.appContext.getResources().getText(R.string.nikita_golubev));
        creditsText.append(", ");
        creditsText.append(MyApp.appContext.getResources().getText(R.string.mavadee));
        creditsText.append(", ");
        creditsText.append(MyApp.appContext.getResources().getText(R.string.flat_icons));
        // The last two strings begin with their own separator.
        creditsText.append(MyApp.appContext.getResources().getText(R.string.baianat));
        creditsText.append(MyApp.appContext.getResources().getText(R.string.ddara));

        // Without this movement method, link spans in the text would show but not respond to taps.
        creditsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
