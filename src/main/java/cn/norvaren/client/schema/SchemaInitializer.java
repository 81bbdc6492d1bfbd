/*
 * Receives the schema file descriptor that the Schemas static block builds, then stores it and a
 * descriptor plus field-accessor table for each of 23 message types into package-private static
 * fields of Schemas. Each message type is fetched by its index in the file, so the order of the
 * get calls must match the order in which the types are declared in the schema. The two values set
 * for a type always come as a pair: the descriptor first, then a table built from that same
 * descriptor.
 */
package cn.norvaren.client.schema;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

/**
 * Protobuf calls assignDescriptors once, right after it has parsed and linked the serialized
 * descriptor passed to internalBuildGeneratedFileFrom.
 */
final class SchemaInitializer implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
	@Override
	public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor schema) {
		// Must come first, because every later line reaches the descriptor through
		// Schemas.getSchema(); without this assignment it would return null and the next line
		// would throw NullPointerException.
		Schemas.schema = schema;
		
		// Index 0 is the first message type declared in the file; an index past the last type
		// makes get throw IndexOutOfBoundsException, which aborts initialization of Schemas with
		// an ExceptionInInitializerError.
		Schemas.loginTable = Schemas.getSchema().getMessageTypes().get(0);
		// Names are paired with the message's fields by position, so "Username" goes with the
		// field at index 0 and "Password" with index 1; reordering the array attaches each
		// accessor to the wrong field.
		Schemas.loginFields = new GeneratedMessage.FieldAccessorTable(Schemas.loginTable, new String[] {
				"Username", "Password" });
		
		Schemas.authResultTable = Schemas.getSchema().getMessageTypes().get(1);
		Schemas.authResultFields = new GeneratedMessage.FieldAccessorTable(Schemas.authResultTable, new String[] { "AuthResult", "Token"});

		Schemas.userTable = Schemas.getSchema().getMessageTypes().get(2);
		// An empty entry still takes up its slot, so "Avatar" stays at position 2 and "Jifeng" at
		// position 5.
		Schemas.userFields = new GeneratedMessage.FieldAccessorTable(Schemas.userTable,
				new String[] { "Username","Regdateline", "Avatar", "Uid", "", "Jifeng", "Lastdateline" });

		Schemas.requestTable = Schemas.getSchema().getMessageTypes().get(3);
		Schemas.requestFields = new GeneratedMessage.FieldAccessorTable(Schemas.requestTable,
				new String[] { "Method", "", "Str", "Page", "Token", "ArgNum", "ArgStr" });

		Schemas.responseTable = Schemas.getSchema().getMessageTypes().get(4);
		Schemas.responseFields = new GeneratedMessage.FieldAccessorTable(Schemas.responseTable, new String[] { "RequestResult", "Message" });

		Schemas.newsTable = Schemas.getSchema().getMessageTypes().get(5);
		Schemas.newsFields = new GeneratedMessage.FieldAccessorTable(Schemas.newsTable, 
				new String[] { "", "Title", "Dateline", "Message", "Author", "Cate", "CateId", "PvNum", "ReplyNum", "NewsThumbSrc" });

		Schemas.newsTotalTable = Schemas.getSchema().getMessageTypes().get(6);
		Schemas.newsTotalFields = new GeneratedMessage.FieldAccessorTable(Schemas.newsTotalTable, new String[] { "Total", ""});

		Schemas.newsCommentTable = Schemas.getSchema().getMessageTypes().get(7);
		// Here the first two slots are empty, which keeps "Dateline" at position 2, "Message" at 3
		// and "Author" at 4.
		Schemas.newsCommentFields = new GeneratedMessage.FieldAccessorTable(Schemas.newsCommentTable, new String[] { "", "", "Dateline", "Message","Author" });

		Schemas.newsCommentTotalTable = Schemas.getSchema().getMessageTypes().get(8);
		Schemas.newsCommentTotalFields = new GeneratedMessage.FieldAccessorTable(Schemas.newsCommentTotalTable, new String[] { "Total", "YdssNewsCommit" });

		Schemas.forumTable = Schemas.getSchema().getMessageTypes().get(9);
		Schemas.forumFields = new GeneratedMessage.FieldAccessorTable(Schemas.forumTable,
				new String[] { "", "Name", "Category", "CategoryName", "Threads", "Posts", "Todayposts" });

		Schemas.forumStatsTable = Schemas.getSchema().getMessageTypes().get(10);
		Schemas.forumStatsFields = new GeneratedMessage.FieldAccessorTable(Schemas.forumStatsTable, new String[] { "", "", "", "" });

		Schemas.topForumTotalTable = Schemas.getSchema().getMessageTypes().get(11);
		Schemas.topForumTotalFields = new GeneratedMessage.FieldAccessorTable(Schemas.topForumTotalTable, new String[] { "Total", "YdssTopForum" });

		Schemas.threadTable = Schemas.getSchema().getMessageTypes().get(12);
		Schemas.threadFields = new GeneratedMessage.FieldAccessorTable(Schemas.threadTable, new String[] {
				"", "", "Title", "Dateline", "Message", "Author", "AuthorId", "Cate", "CateId", "PvNum", "ReplyNum"});

		Schemas.threadTotalTable = Schemas.getSchema().getMessageTypes().get(13);
		Schemas.threadTotalFields = new GeneratedMessage.FieldAccessorTable(Schemas.threadTotalTable, new String[] { "Total", "YdssThread"});

		Schemas.romTable = Schemas.getSchema().getMessageTypes().get(14);
		// The first eleven positions match the thread table's layout, from "" at 0 to "ReplyNum"
		// at 10; the rom-specific names start at position 11 with "RomMobileType".
		Schemas.romFields = new GeneratedMessage.FieldAccessorTable(Schemas.romTable, new String[] {
				"", "", "Title", "Dateline", "Message", "Author", "AuthorId", "Cate", "CateId", "PvNum", "ReplyNum", "RomMobileType",
				"RomAndroidVersion", "RomAuthor", "RomDisplay", "RomDisplayBase", "RomAuthorBase", "", "RomThumbSrc", "RomInstallNum", "RomActiveNum" });

		Schemas.romTotalTable = Schemas.getSchema().getMessageTypes().get(15);
		Schemas.romTotalFields = new GeneratedMessage.FieldAccessorTable(Schemas.romTotalTable, new String[] { "Total" ,""});

		Schemas.activityTable = Schemas.getSchema().getMessageTypes().get(16);
		// Uses the same first eleven positions as the thread and rom tables, and the
		// activity-specific names start at position 11 with "HdType".
		Schemas.activityFields = new GeneratedMessage.FieldAccessorTable(Schemas.activityTable, new String[] {
				"", "", "Title", "Dateline", "Message", "Author", "AuthorId", "Cate", "CateId", "PvNum", "ReplyNum", 
				"HdType", "HdStartDateline", "HdEndDateline", "HdAddress", "", "HdMoney", "HdPeople", "HdMaxPeople", "HdRequestEndDateline", "HdThumbSrc" });

		Schemas.activityTotalTable = Schemas.getSchema().getMessageTypes().get(17);
		Schemas.activityTotalFields = new GeneratedMessage.FieldAccessorTable(Schemas.activityTotalTable, new String[] { "Total" ,""});

		Schemas.postTable = Schemas.getSchema().getMessageTypes().get(18);
		Schemas.postFields = new GeneratedMessage.FieldAccessorTable(Schemas.postTable, new String[] {"", "Uid", "Author", "Dateline", "Message" });

		Schemas.postTotalTable = Schemas.getSchema().getMessageTypes().get(19);
		Schemas.postTotalFields = new GeneratedMessage.FieldAccessorTable(Schemas.postTotalTable, new String[] { "Total" ,""});
		
		Schemas.feedbackTable = Schemas.getSchema().getMessageTypes().get(20);
		// "Token" sits at position 6, after three empty slots and the title, message and
		// submit-type names.
		Schemas.feedbackFields = new GeneratedMessage.FieldAccessorTable(Schemas.feedbackTable, new String[] { "", "", "", "Title", "Message", "SubmitType", "Token"});

		Schemas.deviceTable = Schemas.getSchema().getMessageTypes().get(21);
		Schemas.deviceFields = new GeneratedMessage.FieldAccessorTable(Schemas.deviceTable,
				new String[] { "Brand", "Model", "Display", "Sdk", "ProcVersion", "Prop", "KernelFlag", "RecoveryFlag", "Imei", "Lang", "Token"});

		Schemas.updateTable = Schemas.getSchema().getMessageTypes().get(22);
		Schemas.updateFields = new GeneratedMessage.FieldAccessorTable(Schemas.updateTable,
				new String[] { "", "Name", "Code", "Hardware", "Url" });
		// Returning null tells protobuf that no extension registry is needed, so the descriptor is
		// not parsed a second time.
		return null;
	}
}
