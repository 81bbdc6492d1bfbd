// As on Android, asking for the installer of a package that isn't installed throws: the folder code
// tells installed apps apart by it.
@GetInstallerPackageNameMode(GetInstallerPackageNameMode.Mode.REALISTIC)
package cn.norvaren.client.appfolder;

import org.robolectric.annotation.GetInstallerPackageNameMode;
