package c.z;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import androidx.core.graphics.drawable.IconCompat;
import androidx.versionedparcelable.VersionedParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionedParcelTest {
    @Test
    public void fieldsComeBackByKeyAroundANestedParcel() {
        Parcel parcel = Parcel.obtain();
        VersionedParcelParcel out = new VersionedParcelParcel(parcel);
        // Keys in the decimal-string order the reader walks: 10 before 2.
        out.writeInt(7, 10);
        out.writeString("north", 2);
        out.writeByteArray(null, 3);
        // IconCompat's own fields (keys 1..8) go into a sub-parcel inside block 5.
        out.writeVersionedParcelable(IconCompat.createWithData(new byte[]{1, 2, 3}, 0, 3), 5);
        // Key 8 also exists inside the sub-parcel; its reader must stop at the end of block 5.
        out.writeLong(1L << 40, 8);
        out.closeField();

        parcel.setDataPosition(0);
        VersionedParcel in = new VersionedParcelParcel(parcel);
        assertEquals(7, in.readInt(0, 10));
        assertEquals("north", in.readString(null, 2));
        assertNull(in.readByteArray(new byte[]{9}, 3));
        assertEquals(-1.5, in.readDouble(-1.5, 4), 0);
        IconCompat icon = in.readVersionedParcelable(null, 5);
        assertEquals(IconCompat.TYPE_DATA, icon.getType());
        assertArrayEquals(new byte[]{1, 2, 3}, icon.mData);
        assertNull(icon.mString1);
        assertEquals(1L << 40, in.readLong(0, 8));
        parcel.recycle();
    }
}
