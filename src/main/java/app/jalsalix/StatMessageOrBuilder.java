package app.jalsalix;

import com.a.a.fi;

public interface StatMessageOrBuilder extends fi {
}
