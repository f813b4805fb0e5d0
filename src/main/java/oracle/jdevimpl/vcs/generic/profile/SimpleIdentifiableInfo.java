package oracle.jdevimpl.vcs.generic.profile;

import oracle.jdevimpl.vcs.generic.util.AbstractIdentifiable;

/**
 * An element that carries nothing but an id, such as a status reference.
 */
public final class SimpleIdentifiableInfo extends AbstractIdentifiable {
}
