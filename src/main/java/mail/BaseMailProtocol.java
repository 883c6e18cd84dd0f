package mail;

import J9.o_2;

/**
 * Empty subclass of o_2; Pop3Protocol registers this class name for pop3.
 */
public abstract class BaseMailProtocol extends o_2 {
}
