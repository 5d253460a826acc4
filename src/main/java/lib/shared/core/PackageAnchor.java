package lib.shared.core;

/** The anchor class that HausaApp loads. */
public class PackageAnchor {
}
