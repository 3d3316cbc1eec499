package com.bellaro.loveproposal.models;

/**
 * One inbox row: a chat and its last message, with the fields of a chat message.
 */
public class InboxModel extends OneToOneChat_Model {
}
