package app.jalsalix;

import com.a.a.dz;
import com.a.a.eb;

public final class PackageEntryBuilder extends dz {
  private PackageEntryBuilder() {
  }

  PackageEntryBuilder(eb parent) {
    super(parent);
  }

  static PackageEntryBuilder create() {
    return new PackageEntryBuilder();
  }

  // The builder keeps no fields (nothing builds a message from it): a merge has nothing to copy.
  public PackageEntryBuilder mergeFrom(StatMessage other) {
    return this;
  }
}
