package unnamed;

/**
 * Value holding four strings for an available update, with equality, hashing and toString covering
 * every field.
 */
public final class AppUpdate {

    public final String version;
    public final String changelog;
    public final String releaseUrl;
    public final String apkUrl;

    public AppUpdate(String version, String changelog, String releaseUrl, String apkUrl) {
        this.version = version;
        this.changelog = changelog;
        this.releaseUrl = releaseUrl;
        this.apkUrl = apkUrl;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppUpdate)) {
            return false;
        }
        AppUpdate that = (AppUpdate) other;
        // Two updates are equal only when all four strings match exactly through String.equals,
        // case included.
        return this.version.equals(that.version) && this.changelog.equals(that.changelog) && this.releaseUrl.equals(that.releaseUrl) && this.apkUrl.equals(that.apkUrl);
    }

    @Override
    public final int hashCode() {
        // Starts from version's hash times 31, lets the helper fold in changelog and releaseUrl
        // with multiplier 31, and adds apkUrl's hash last.
        int hash = CommonHelpers.hashString(CommonHelpers.hashString(this.version.hashCode() * 31, 31, this.changelog), 31, this.releaseUrl);
        return this.apkUrl.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // Lists the four fields in declaration order inside AppUpdate(...).
        StringBuilder sb = new StringBuilder();
        sb.append("AppUpdate(version=");
        sb.append(this.version);
        sb.append(", changelog=");
        sb.append(this.changelog);
        sb.append(", releaseUrl=");
        sb.append(this.releaseUrl);
        sb.append(", apkUrl=");
        sb.append(this.apkUrl);
        sb.append(")");
        return sb.toString();
    }
}
