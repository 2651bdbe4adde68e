{
  "tutorialComplete": true,
  "radarTrialDaysLeft": 3,
  "ui": {"hud": {"visible": true}},
  "sound": {"volume": 0.2}
}
