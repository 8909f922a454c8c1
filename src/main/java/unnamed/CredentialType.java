package unnamed;

/** Kinds of merchant credential the qualification screen tells apart: a business licence locks the identity row. */
public enum CredentialType {
    Licence
}
