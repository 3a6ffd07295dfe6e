package com.selnozo.tonk;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * collectDependencies() lists one further mapper, the one from the data binding library's baseAdapters package.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  static {
    new SparseIntArray(0);
  }

  public DataBinderMapperImpl() {
  }

  @Override
  public final List collectDependencies() {
    ArrayList merger = new ArrayList(1);
    merger.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return merger;
  }

}
