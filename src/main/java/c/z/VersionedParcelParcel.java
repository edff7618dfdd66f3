/*
 * Adapts the VersionedParcel field protocol to an Android Parcel. Writers call setOutputField
 * before each field, which lays down an 8-byte header (a length slot, then the marker). closeField
 * later patches that slot with the block's size, so each block records how far to skip. Readers
 * call readField, which walks these headers from readPos to endPos until it reaches the wanted
 * marker, leaving the parcel just past that header so the next primitive read returns the field's
 * value. The primitive read and write methods pass straight through to the Parcel, and their
 * paired formats must match.
 */
package c.z;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class VersionedParcelParcel extends VersionedParcel
{
  /**
   * startPos and endPos bound the region this instance scans; readField stops once readPos reaches
   * endPos.
   */
  public final int startPos;
  public final int endPos;
  public final String indent;
  public final Parcel parcel;
  /**
   * Marker to parcel offset of that block's length slot; writing the same marker twice keeps only
   * the later offset.
   */
  public final SparseIntArray positions = new SparseIntArray();
  /**
   * -1 means no block is open yet, so closeField() patches nothing on the first setOutputField() call.
   */
  public int lastMarker = -1;
  /**
   * Offset of the next block header readField will examine.
   */
  public int readPos = 0;
  /**
   * Marker from the header most recently read by readField; -1 until a header has been read.
   */
  public int nextKey = -1;

  public VersionedParcelParcel(Parcel parcel)
  {
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
  }

  public VersionedParcelParcel(Parcel parcel, int startPos, int endPos, String indent, ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods, ArrayMap<String, Class> classCache)
  {
    super(readMethods, writeMethods, classCache);
    this.parcel = parcel;
    this.startPos = startPos;
    this.endPos = endPos;
    this.readPos = startPos;
    this.indent = indent;
  }

  @Override
  public void setOutputField(int marker)
  {
    // Close the open block, then remember where this block's length goes so it can be patched later
    closeField();
    lastMarker = marker;
    // Records the offset of this block's length slot, which closeField() later overwrites.
    positions.put(marker, parcel.dataPosition());
    // Placeholder length, patched once the block is closed
    parcel.writeInt(0);
    parcel.writeInt(marker);
  }

  @Override
  public void closeField()
  {
    if(lastMarker>=0) {
      // The stored length runs from the length slot to the current end, header included: slot at
      // 100, header to 108, one int to 112, so 12 is written and readField's readPos += len lands
      // on the next header.
      final int bottom = positions.get(lastMarker);
      final int top = parcel.dataPosition();
      parcel.setDataPosition(bottom);
      parcel.writeInt(top - bottom);
      parcel.setDataPosition(top);
    }
  }

  // Sub-stream starting at the current position
  @Override
  public VersionedParcel createSubParcel()
  {
    // If nothing has been scanned yet the child keeps this instance's end; otherwise it ends at
    // readPos, the end of the block just located. It starts at the current parcel position,
    // indents two more spaces and shares the three method and class caches.
    int endPos = (readPos == startPos) ? this.endPos : readPos;
    return new VersionedParcelParcel(parcel, parcel.dataPosition(), endPos, indent + "  ", mReadCache, mWriteCache, mParcelizerCache);
  }

  @Override
  public boolean readBoolean()
  {
    return parcel.readInt() != 0;
  }

  @Override
  public byte[] readByteArray()
  {
    int i = parcel.readInt();
    // writeByteArray() writes -1 for null, and any negative length reads back as null.
    if (i < 0)
      return null;

    byte[] bytes = new byte[i];
    parcel.readByteArray(bytes);
    return bytes;
  }

  @Override
  public CharSequence readCharSequence()
  {
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
  }

  // Walks the blocks until the one with the given key; false once it is passed or the data ends
  @Override
  public boolean readField(int key)
  {
    // Markers are compared as decimal strings, not numbers. When the current block is 2 and key 10
    // is sought, "2" compares greater than "10", so false is returned without scanning further.
    while (readPos < endPos) {

      if (nextKey == key)
        return true;

      else if (String.valueOf(nextKey).compareTo(String.valueOf(key)) > 0)
        return false;

      else {
        // Jumps to the header at readPos, reads its length and marker, and advances readPos by
        // that length. The parcel stays just after the marker, where the block's data begins.
        parcel.setDataPosition(readPos);
        int len = parcel.readInt();
        nextKey = parcel.readInt();
        readPos += len;
      }
    }
    // Once the region is used up, the marker of the last header read may still equal the key.
    return (nextKey == key);
  }

  @Override
  public int readInt()
  {
    return parcel.readInt();
  }

  @Override
  public <T extends Parcelable> T readParcelable()
  {
    // Unmarshals with this class's class loader, so the Parcelable's class must be visible to it.
    return parcel.readParcelable(VersionedParcelParcel.class.getClassLoader());
  }

  @Override
  public String readString()
  {
    return parcel.readString();
  }

  @Override
  public void writeBoolean(boolean b)
  {
    // Encoded as a full int; readBoolean treats any non-zero value as true.
    parcel.writeInt(b ? 1 : 0);
  }

  @Override
  public void writeByteArray(byte[] bytes)
  {
    if (bytes != null) {
      parcel.writeInt(bytes.length);
      parcel.writeByteArray(bytes);
    }
    else parcel.writeInt(-1);
  }

  @Override
  public void writeCharSequence(CharSequence seq)
  {
    TextUtils.writeToParcel(seq, parcel, 0);
  }

  @Override
  public void writeInt(int i)
  {
    parcel.writeInt(i);
  }

  @Override
  public void writeParcelable(Parcelable p)
  {
    parcel.writeParcelable(p, 0);
  }

  @Override
  public void writeString(String s)
  {
    parcel.writeString(s);
  }

  @Override
  public void writeByteArray(byte[] bytes, int offset, int len)
  {
    if (bytes != null) {
      // The prefix is len, not bytes.length, so readByteArray allocates exactly the written slice.
      parcel.writeInt(len);
      parcel.writeByteArray(bytes, offset, len);
    }
    else parcel.writeInt(-1);
  }

  @Override
  public void writeLong(long l)
  {
    parcel.writeLong(l);
  }

  @Override
  public void writeFloat(float f)
  {
    parcel.writeFloat(f);
  }

  @Override
  public void writeDouble(double d)
  {
    parcel.writeDouble(d);
  }

  @Override
  public void writeStrongBinder(IBinder binder)
  {
    parcel.writeStrongBinder(binder);
  }

  @Override
  public void writeStrongInterface(IInterface iface)
  {
    parcel.writeStrongInterface(iface);
  }

  @Override
  public void writeBundle(Bundle bundle)
  {
    parcel.writeBundle(bundle);
  }

  @Override
  public long readLong()
  {
    return parcel.readLong();
  }

  @Override
  public float readFloat()
  {
    return parcel.readFloat();
  }

  @Override
  public double readDouble()
  {
    return parcel.readDouble();
  }

  @Override
  public IBinder readStrongBinder()
  {
    return parcel.readStrongBinder();
  }

  @Override
  public Bundle readBundle()
  {
    return parcel.readBundle(VersionedParcelParcel.class.getClassLoader());
  }
}
