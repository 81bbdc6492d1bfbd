/*
 * Holds the client's protobuf schema as static state: the file descriptor, plus a message
 * descriptor and a field-accessor table for each message type. Loading the class runs the static
 * block, which parses the serialized schema and lets SchemaInitializer fill in every field.
 * Reading any of these fields or calling getSchema() first triggers this initialization, so a
 * caller sees the values only after they have been set, unless initialization throws.
 */
package cn.norvaren.client.schema;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;

public final class Schemas {
	/**
	 * Fields ending in Fields hold accessor tables and fields ending in Table hold descriptors; in
	 * this code SchemaInitializer is the only writer.
	 */
	static GeneratedMessage.FieldAccessorTable activityFields;
	static GeneratedMessage.FieldAccessorTable activityTotalFields;
	static GeneratedMessage.FieldAccessorTable authResultFields;
	static Descriptors.Descriptor activityTable;
	static Descriptors.Descriptor activityTotalTable;
	static Descriptors.Descriptor authResultTable;
	static GeneratedMessage.FieldAccessorTable deviceFields;
	static Descriptors.Descriptor deviceTable;
	static Descriptors.Descriptor feedbackTable;
	static GeneratedMessage.FieldAccessorTable feedbackFields;
	static GeneratedMessage.FieldAccessorTable forumFields;
	static GeneratedMessage.FieldAccessorTable forumStatsFields;
	static Descriptors.Descriptor forumStatsTable;
	static Descriptors.Descriptor forumTable;
	static GeneratedMessage.FieldAccessorTable loginFields;
	static GeneratedMessage.FieldAccessorTable newsCommentFields;
	static GeneratedMessage.FieldAccessorTable newsCommentTotalFields;
	static Descriptors.Descriptor newsCommentTable;
	static Descriptors.Descriptor newsCommentTotalTable;
	static GeneratedMessage.FieldAccessorTable newsFields;
	static GeneratedMessage.FieldAccessorTable newsTotalFields;
	static Descriptors.Descriptor newsTable;
	static Descriptors.Descriptor newsTotalTable;
	static GeneratedMessage.FieldAccessorTable postFields;
	static GeneratedMessage.FieldAccessorTable postTotalFields;
	static Descriptors.Descriptor postTable;
	static Descriptors.Descriptor postTotalTable;
	static GeneratedMessage.FieldAccessorTable requestFields;
	static GeneratedMessage.FieldAccessorTable responseFields;
	static Descriptors.Descriptor requestTable;
	static Descriptors.Descriptor responseTable;
	static GeneratedMessage.FieldAccessorTable romFields;
	static GeneratedMessage.FieldAccessorTable romTotalFields;
	static Descriptors.Descriptor romTable;
	static Descriptors.Descriptor romTotalTable;
	/**
	 * This is assigned first inside SchemaInitializer, before any message type is looked up
	 * through getSchema().
	 */
	static Descriptors.FileDescriptor schema;
	static Descriptors.Descriptor loginTable;
	static GeneratedMessage.FieldAccessorTable threadFields;
	static GeneratedMessage.FieldAccessorTable threadTotalFields;
	static Descriptors.Descriptor threadTable;
	static Descriptors.Descriptor threadTotalTable;
	static GeneratedMessage.FieldAccessorTable topForumTotalFields;
	static Descriptors.Descriptor topForumTotalTable;
	static GeneratedMessage.FieldAccessorTable updateFields;
	static Descriptors.Descriptor updateTable;
	static GeneratedMessage.FieldAccessorTable userFields;
	static Descriptors.Descriptor userTable;

	// Builds the schema from its serialized form; SchemaInitializer fills in the tables
	static {
		// The serialized descriptor is split across several strings, and protobuf concatenates
		// them in array order before parsing, so the parts must keep their sequence.
		String[] arrString = new String[] { "",
				"", "", "",
				"", "", "",
				"", "" };
		// No dependency descriptors are passed, so the schema can resolve only the types it
		// declares itself; parsing and the SchemaInitializer callback both run within this call.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(arrString, new Descriptors.FileDescriptor[0], new SchemaInitializer());
	}

	/**
	 * Calling this from outside initializes the class first, so it returns the descriptor that
	 * SchemaInitializer stored.
	 */
	public static Descriptors.FileDescriptor getSchema() {
		return schema;
	}
}
