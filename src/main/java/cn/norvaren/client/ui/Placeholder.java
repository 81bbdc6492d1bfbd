/*
 * Empty package-private class with only a no-argument constructor and no members.
 */
package cn.norvaren.client.ui;

class Placeholder {

	Placeholder() {
	}
}
