package live.hatch.kids.repository

/**
 * The child profile id that canUseChildProfile asks about; CanUseChildProfileFilter compares it with
 * the first profile of a list.
 */
class CanUseChildProfile2(val profileId: String)
