// Stand-in for the protocol-buffers runtime (com.a.a) that can't be had: a file descriptor built from serialized data, handing on to protobuf-java.
package com.a.a;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;

import java.util.ArrayList;
import java.util.List;

public final class di {
	private final Descriptors.FileDescriptor file;

	private di(Descriptors.FileDescriptor file) {
		this.file = file;
	}

	/** Builds the file from its serialized parts and hands it to the assigner. */
	public static void a(String[] data, di[] dependencies, final dj assigner) {
		Descriptors.FileDescriptor[] files = new Descriptors.FileDescriptor[dependencies.length];
		for (int i = 0; i < files.length; i++) {
			files[i] = dependencies[i].file;
		}
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(data, files,
				new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
					public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
						assigner.a(new di(root));
						return null;
					}
				});
	}

	/** The message types, in file order. */
	public List<cx> d() {
		List<cx> types = new ArrayList<cx>();
		for (Descriptors.Descriptor type : file.getMessageTypes()) {
			types.add(new cx(type));
		}
		return types;
	}
}
