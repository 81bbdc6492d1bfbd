package app.jalsalix;

import com.a.a.cx;
import com.a.a.di;
import com.a.a.dj;
import com.a.a.dq;
import com.a.a.eg;

final class DescriptorAssigner implements dj {
  @Override
  public dq a(di root) {
    StatProto.fileDescriptor = root;
    StatProto.statDescriptor = (cx) StatProto.getDescriptor().d().get(0);
    StatProto.internal_static_Stat_fieldAccessorTable = new
      eg(
        StatProto.statDescriptor,
        new String[] { "", "", "", "", "", "", });
    StatProto.astatDescriptor = (cx) StatProto.getDescriptor().d().get(1);
    StatProto.internal_static_Astat_fieldAccessorTable = new
      eg(
        StatProto.astatDescriptor,
        new String[] { "Astat", });
    StatProto.headerDescriptor = (cx) StatProto.getDescriptor().d().get(2);
    StatProto.internal_static_Header_fieldAccessorTable = new
      eg(
        StatProto.headerDescriptor,
        new String[] { "Header", "Astat", });
    return null;
  }
}
