/*
 * Groups object identifier constants. A few are built here from dotted strings, the rest come from
 * KnownOids, and several are produced by static helper methods. Interface fields are implicitly
 * public, static and final and are assigned in declaration order when the interface is
 * initialized. Some helpers read constants declared above them, so that order must be kept.
 */
package unnamed;

public interface ObjectIdentifiers {
    ObjectIdentifier ROOT_OID = new ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.5.3.2");

    /**
     * createFirstLevelOid reads ROOT_OID, so this line must stay below ROOT_OID, or ROOT_OID would
     * still be null when the helper runs.
     */
    ObjectIdentifier FIRST_LEVEL_OID = createFirstLevelOid();

    /**
     * Static interface methods are implicitly public, and calling this one again builds fresh
     * objects instead of returning the constant.
     */
    static ObjectIdentifier createFirstLevelOid() {
        ROOT_OID.branch("1");
        ROOT_OID.branch("2");
        ROOT_OID.branch("3");
        ROOT_OID.branch("4");
        ROOT_OID.branch("5");
        return new ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.3");
    }

    /**
     * Depends on FIRST_LEVEL_OID having been assigned above.
     */
    ObjectIdentifier SECOND_LEVEL_OID = createSecondLevelOid();

    static ObjectIdentifier createSecondLevelOid() {
        FIRST_LEVEL_OID.branch("1");
        FIRST_LEVEL_OID.branch("2");
        FIRST_LEVEL_OID.branch("3");
        FIRST_LEVEL_OID.branch("4");
        FIRST_LEVEL_OID.branch("5");
        return new ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.4.1");
    }

    ObjectIdentifier THIRD_LEVEL_OID = new ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.4.2");

    ObjectIdentifier FOURTH_LEVEL_OID = createFourthLevelOid();

    static ObjectIdentifier createFourthLevelOid() {
        new ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.4.2.1");
        new ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.4.2.2");
        new ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.4.2.3");
        // The first read of a KnownOids field initializes that class during this interface's own
        // initialization.
        return KnownOids.FOURTH_LEVEL_OID;
    }

    ObjectIdentifier EXTENSION_OID_F = createExtensionOidF();

    static ObjectIdentifier createExtensionOidF() {
        ObjectIdentifier firstRelated = KnownOids.EXTENSION_F_FIRST_RELATED;
        ObjectIdentifier secondRelated = KnownOids.EXTENSION_F_SECOND_RELATED;
        ObjectIdentifier thirdRelated = KnownOids.EXTENSION_F_THIRD_RELATED;
        return KnownOids.EXTENSION_OID_F;
    }

    /**
     * Plain aliases: each of these constants holds the same reference as the KnownOids field it
     * names.
     */
    ObjectIdentifier EXTENSION_OID_G = KnownOids.EXTENSION_OID_G;
    ObjectIdentifier EXTENSION_OID_H = KnownOids.EXTENSION_OID_H;
    ObjectIdentifier EXTENSION_OID_I = KnownOids.EXTENSION_OID_I;
    ObjectIdentifier EXTENSION_OID_J = KnownOids.EXTENSION_OID_J;
    ObjectIdentifier EXTENSION_OID_K = KnownOids.EXTENSION_OID_K;
    ObjectIdentifier EXTENSION_OID_L = createExtensionOidL();

    static ObjectIdentifier createExtensionOidL() {
        ObjectIdentifier firstRelated = KnownOids.EXTENSION_L_FIRST_RELATED;
        ObjectIdentifier secondRelated = KnownOids.EXTENSION_L_SECOND_RELATED;
        ObjectIdentifier thirdRelated = KnownOids.EXTENSION_L_THIRD_RELATED;
        ObjectIdentifier fourthRelated = KnownOids.EXTENSION_L_FOURTH_RELATED;
        return KnownOids.EXTENSION_OID_L;
    }

    ObjectIdentifier EXTENSION_OID_M = KnownOids.EXTENSION_OID_M;
    ObjectIdentifier EXTENSION_OID_N = KnownOids.EXTENSION_OID_N;
    ObjectIdentifier EXTENSION_OID_O = createExtensionOidO();

    static ObjectIdentifier createExtensionOidO() {
        ObjectIdentifier firstRelated = KnownOids.EXTENSION_O_FIRST_RELATED;
        ObjectIdentifier secondRelated = KnownOids.EXTENSION_O_SECOND_RELATED;
        ObjectIdentifier thirdRelated = KnownOids.EXTENSION_O_THIRD_RELATED;
        ObjectIdentifier fourthRelated = KnownOids.EXTENSION_O_FOURTH_RELATED;
        return KnownOids.EXTENSION_OID_O;
    }

    ObjectIdentifier EXTENSION_OID_P = KnownOids.EXTENSION_OID_P;
    ObjectIdentifier EXTENSION_OID_Q = createExtensionOidQ();

    static ObjectIdentifier createExtensionOidQ() {
        ObjectIdentifier related = KnownOids.EXTENSION_Q_RELATED;
        return KnownOids.EXTENSION_OID_Q;
    }

    ObjectIdentifier EXTENSION_OID_R = KnownOids.EXTENSION_OID_R;

}
