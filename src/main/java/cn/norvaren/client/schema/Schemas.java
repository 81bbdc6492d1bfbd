package cn.norvaren.client.schema;

import com.a.a.cx;
import com.a.a.di;
import com.a.a.eg;

public final class Schemas {
	static eg activityFields;
	static eg activityTotalFields;
	static eg authResultFields;
	static cx activityTable;
	static cx activityTotalTable;
	static cx authResultTable;
	static eg deviceFields;
	static cx deviceTable;
	static cx feedbackTable;
	static eg feedbackFields;
	static eg forumFields;
	static eg forumStatsFields;
	static cx forumStatsTable;
	static cx forumTable;
	static eg loginFields;
	static eg newsCommentFields;
	static eg newsCommentTotalFields;
	static cx newsCommentTable;
	static cx newsCommentTotalTable;
	static eg newsFields;
	static eg newsTotalFields;
	static cx newsTable;
	static cx newsTotalTable;
	static eg postFields;
	static eg postTotalFields;
	static cx postTable;
	static cx postTotalTable;
	static eg requestFields;
	static eg responseFields;
	static cx requestTable;
	static cx responseTable;
	static eg romFields;
	static eg romTotalFields;
	static cx romTable;
	static cx romTotalTable;
	static di schema;
	static cx loginTable;
	static eg threadFields;
	static eg threadTotalFields;
	static cx threadTable;
	static cx threadTotalTable;
	static eg topForumTotalFields;
	static cx topForumTotalTable;
	static eg updateFields;
	static cx updateTable;
	static eg userFields;
	static cx userTable;

	// Builds the schema from its serialized form; SchemaInitializer fills in the tables
	static {
		String[] arrString = new String[] { "",
				"", "", "",
				"", "", "",
				"", "" };
		di.a(arrString, new di[0], new SchemaInitializer());
	}

	public static di getSchema() {
		return schema;
	}
}
