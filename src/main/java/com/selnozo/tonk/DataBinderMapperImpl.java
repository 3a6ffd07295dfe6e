package com.selnozo.tonk;

import android.util.SparseIntArray;

import androidx.databinding.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * a() lists one further mapper, the one from the data binding library's baseAdapters package.
 */
public class DataBinderMapperImpl extends a_2 {

  static {
    new SparseIntArray(0);
  }

  public DataBinderMapperImpl() {
  }

  @Override
  public final List a() {
    ArrayList merger = new ArrayList(1);
    merger.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return merger;
  }

}
