package c.z;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

/**
 * Reads and writes fields as blocks in a Parcel. Each block is an int length, an int key, then the
 * field's data.
 */
public class b_2 extends a
{
  public final int startPos;
  public final int endPos;
  public final String indent;
  public final Parcel parcel;
  public final SparseIntArray positions = new SparseIntArray();
  /**
   * -1 means no block is open yet, so a() patches nothing on the first p() call.
   */
  public int lastMarker = -1;
  public int readPos = 0;
  public int nextKey = -1;

  public b_2(Parcel parcel)
  {
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new c.f.a<String, Method>(), new c.f.a<String, Method>(), new c.f.a<String, Class>());
  }

  public b_2(Parcel parcel, int startPos, int endPos, String indent, c.f.a<String, Method> readMethods, c.f.a<String, Method> writeMethods, c.f.a<String, Class> classCache)
  {
    super(readMethods, writeMethods, classCache);
    this.parcel = parcel;
    this.startPos = startPos;
    this.endPos = endPos;
    this.readPos = startPos;
    this.indent = indent;
  }

  @Override
  public void p(int marker)
  {
    // Close the open block, then remember where this block's length goes so it can be patched later
    a();
    lastMarker = marker;
    // Records the offset of this block's length slot, which a() later overwrites.
    positions.put(marker, parcel.dataPosition());
    // Placeholder length, patched once the block is closed
    parcel.writeInt(0);
    parcel.writeInt(marker);
  }

  @Override
  public void a()
  {
    if(lastMarker>=0) {
      final int bottom = positions.get(lastMarker);
      final int top = parcel.dataPosition();
      parcel.setDataPosition(bottom);
      // The length counts from the slot, so it covers both header ints and the data. For example,
      // a slot at 100 and a position of 124 give 24.
      parcel.writeInt(top - bottom);
      // Restores the end so later writes append after the block instead of over it.
      parcel.setDataPosition(top);
    }
  }

  // Sub-stream starting at the current position
  @Override
  public a b()
  {
    // A stream that has not walked any blocks (readPos still at startPos) hands down its own end.
    // Otherwise the child ends where the next block begins.
    int endPos = (readPos == startPos) ? this.endPos : readPos;
    return new b_2(parcel, parcel.dataPosition(), endPos, indent + "  ", a_4, b, c);
  }

  @Override
  public boolean f()
  {
    return parcel.readInt() != 0;
  }

  @Override
  public byte[] g()
  {
    int i = parcel.readInt();
    // r() writes -1 for null, and any negative length reads back as null.
    if (i < 0)
      return null;

    byte[] bytes = new byte[i];
    parcel.readByteArray(bytes);
    return bytes;
  }

  @Override
  public CharSequence h()
  {
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
  }

  // Walks the blocks until the one with the given key; false once it is passed or the data ends
  @Override
  public boolean i(int key)
  {
    while (readPos < endPos) {

      // Keys are compared as decimal strings, so 10 sorts before 9. Stopping early only works if
      // blocks were written in that same order.
      if (nextKey == key)
        return true;

      else if (String.valueOf(nextKey).compareTo(String.valueOf(key)) > 0)
        return false;

      else {
        parcel.setDataPosition(readPos);
        int len = parcel.readInt();
        nextKey = parcel.readInt();
        // Skips by the stored length, which already includes the 8 header bytes.
        readPos += len;
      }
    }
    // Data exhausted: this is true only if the last header read carried the key.
    return (nextKey == key);
  }

  @Override
  public int j()
  {
    return parcel.readInt();
  }

  @Override
  public <T extends Parcelable> T l()
  {
    return parcel.readParcelable(b_2.class.getClassLoader());
  }

  @Override
  public String n()
  {
    return parcel.readString();
  }

  @Override
  public void q(boolean b)
  {
    parcel.writeInt(b ? 1 : 0);
  }

  @Override
  public void r(byte[] bytes)
  {
    if (bytes != null) {
      parcel.writeInt(bytes.length);
      parcel.writeByteArray(bytes);
    }
    else parcel.writeInt(-1);
  }

  @Override
  public void s(CharSequence seq)
  {
    TextUtils.writeToParcel(seq, parcel, 0);
  }

  @Override
  public void t(int i)
  {
    parcel.writeInt(i);
  }

  @Override
  public void u(Parcelable p)
  {
    parcel.writeParcelable(p, 0);
  }

  @Override
  public void v(String s)
  {
    parcel.writeString(s);
  }
}
