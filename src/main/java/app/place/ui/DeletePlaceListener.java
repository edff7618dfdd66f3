package app.place.ui;

import android.content.DialogInterface;

import com.gardenia.place.MyApp;
import com.gardenia.place.R;
import com.gardenia.place.SinglePlaceActivity;

import app.place.util.PlaceUtils;

/**
 * Deletes the place from the database and shows a confirmation toast.
 */
public class DeletePlaceListener implements DialogInterface.OnClickListener {
    public final SinglePlaceActivity activity;
    /**
     * Concatenated into the WHERE clause; being an int, it only ever adds digits.
     */
    public final int placeId;

    public DeletePlaceListener(SinglePlaceActivity activity, int placeId) {
        this.activity = activity;
        this.placeId = placeId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //delete dialog result
        activity.database.db.delete("PLACE", "_id=" + placeId, null); //deletes place from database
        // The toast appears whatever number of rows the delete removed, including none.
        PlaceUtils.showLongToastCentered(MyApp.appContext.getResources().getString(R.string.delete_place_done));
    }
}
