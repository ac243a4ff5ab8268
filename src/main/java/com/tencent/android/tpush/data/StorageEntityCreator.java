/*
 * Parcelable creator that rebuilds StorageEntity objects from a Parcel and allocates StorageEntity
 * arrays of the requested size.
 */
package com.tencent.android.tpush.data;

import android.os.Parcel;
import android.os.Parcelable;

final class StorageEntityCreator
  implements Parcelable.Creator
{
  @Override
  public final Object[] newArray(int size)
  {
    return new StorageEntity[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new StorageEntity(parcel);
  }
}
