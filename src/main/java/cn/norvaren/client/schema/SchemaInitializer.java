package cn.norvaren.client.schema;

import com.a.a.cx;
import com.a.a.di;
import com.a.a.dj;
import com.a.a.dq;
import com.a.a.eg;

final class SchemaInitializer implements dj {
	@Override
	public dq a(di schema) {
		Schemas.schema = schema;
		
		Schemas.loginTable = (cx) Schemas.getSchema().d().get(0);
		Schemas.loginFields = new eg(Schemas.loginTable, new String[] {
				"Username", "Password" });
		
		Schemas.authResultTable = (cx) Schemas.getSchema().d().get(1);
		Schemas.authResultFields = new eg(Schemas.authResultTable, new String[] { "AuthResult", "Token"});

		Schemas.userTable = (cx) Schemas.getSchema().d().get(2);
		Schemas.userFields = new eg(Schemas.userTable,
				new String[] { "Username","Regdateline", "Avatar", "Uid", "", "Jifeng", "Lastdateline" });

		Schemas.requestTable = (cx) Schemas.getSchema().d().get(3);
		Schemas.requestFields = new eg(Schemas.requestTable,
				new String[] { "Method", "", "Str", "Page", "Token", "ArgNum", "ArgStr" });

		Schemas.responseTable = (cx) Schemas.getSchema().d().get(4);
		Schemas.responseFields = new eg(Schemas.responseTable, new String[] { "RequestResult", "Message" });

		Schemas.newsTable = (cx) Schemas.getSchema().d().get(5);
		Schemas.newsFields = new eg(Schemas.newsTable, 
				new String[] { "", "Title", "Dateline", "Message", "Author", "Cate", "CateId", "PvNum", "ReplyNum", "NewsThumbSrc" });

		Schemas.newsTotalTable = (cx) Schemas.getSchema().d().get(6);
		Schemas.newsTotalFields = new eg(Schemas.newsTotalTable, new String[] { "Total", ""});

		Schemas.newsCommentTable = (cx) Schemas.getSchema().d().get(7);
		Schemas.newsCommentFields = new eg(Schemas.newsCommentTable, new String[] { "", "", "Dateline", "Message","Author" });

		Schemas.newsCommentTotalTable = (cx) Schemas.getSchema().d().get(8);
		Schemas.newsCommentTotalFields = new eg(Schemas.newsCommentTotalTable, new String[] { "Total", "YdssNewsCommit" });

		Schemas.forumTable = (cx) Schemas.getSchema().d().get(9);
		Schemas.forumFields = new eg(Schemas.forumTable,
				new String[] { "", "Name", "Category", "CategoryName", "Threads", "Posts", "Todayposts" });

		Schemas.forumStatsTable = (cx) Schemas.getSchema().d().get(10);
		Schemas.forumStatsFields = new eg(Schemas.forumStatsTable, new String[] { "", "", "", "" });

		Schemas.topForumTotalTable = (cx) Schemas.getSchema().d().get(11);
		Schemas.topForumTotalFields = new eg(Schemas.topForumTotalTable, new String[] { "Total", "YdssTopForum" });

		Schemas.threadTable = (cx) Schemas.getSchema().d().get(12);
		Schemas.threadFields = new eg(Schemas.threadTable, new String[] {
				"", "", "Title", "Dateline", "Message", "Author", "AuthorId", "Cate", "CateId", "PvNum", "ReplyNum"});

		Schemas.threadTotalTable = (cx) Schemas.getSchema().d().get(13);
		Schemas.threadTotalFields = new eg(Schemas.threadTotalTable, new String[] { "Total", "YdssThread"});

		Schemas.romTable = (cx) Schemas.getSchema().d().get(14);
		Schemas.romFields = new eg(Schemas.romTable, new String[] {
				"", "", "Title", "Dateline", "Message", "Author", "AuthorId", "Cate", "CateId", "PvNum", "ReplyNum", "RomMobileType",
				"RomAndroidVersion", "RomAuthor", "RomDisplay", "RomDisplayBase", "RomAuthorBase", "", "RomThumbSrc", "RomInstallNum", "RomActiveNum" });

		Schemas.romTotalTable = (cx) Schemas.getSchema().d().get(15);
		Schemas.romTotalFields = new eg(Schemas.romTotalTable, new String[] { "Total" ,""});

		Schemas.activityTable = (cx) Schemas.getSchema().d().get(16);
		Schemas.activityFields = new eg(Schemas.activityTable, new String[] {
				"", "", "Title", "Dateline", "Message", "Author", "AuthorId", "Cate", "CateId", "PvNum", "ReplyNum", 
				"HdType", "HdStartDateline", "HdEndDateline", "HdAddress", "", "HdMoney", "HdPeople", "HdMaxPeople", "HdRequestEndDateline", "HdThumbSrc" });

		Schemas.activityTotalTable = (cx) Schemas.getSchema().d().get(17);
		Schemas.activityTotalFields = new eg(Schemas.activityTotalTable, new String[] { "Total" ,""});

		Schemas.postTable = (cx) Schemas.getSchema().d().get(18);
		Schemas.postFields = new eg(Schemas.postTable, new String[] {"", "Uid", "Author", "Dateline", "Message" });

		Schemas.postTotalTable = (cx) Schemas.getSchema().d().get(19);
		Schemas.postTotalFields = new eg(Schemas.postTotalTable, new String[] { "Total" ,""});
		
		Schemas.feedbackTable = (cx) Schemas.getSchema().d().get(20);
		Schemas.feedbackFields = new eg(Schemas.feedbackTable, new String[] { "", "", "", "Title", "Message", "SubmitType", "Token"});

		Schemas.deviceTable = (cx) Schemas.getSchema().d().get(21);
		Schemas.deviceFields = new eg(Schemas.deviceTable,
				new String[] { "Brand", "Model", "Display", "Sdk", "ProcVersion", "Prop", "KernelFlag", "RecoveryFlag", "Imei", "Lang", "Token"});

		Schemas.updateTable = (cx) Schemas.getSchema().d().get(22);
		Schemas.updateFields = new eg(Schemas.updateTable,
				new String[] { "", "Name", "Code", "Hardware", "Url" });
		return null;
	}
}
